// Stand-in for CountdownView (cn.iwgang.countdownview.DynamicConfig): which time units a CountdownView shows, set in code.
package cn.iwgang.countdownview;

/**
 * This stub keeps only day and hour visibility; the library's builder offers many more settings.
 */
public class DynamicConfig {
    final Boolean showDay, showHour;

    private DynamicConfig(Builder b) {
        showDay = b.showDay;
        showHour = b.showHour;
    }

    public static class Builder {
        private Boolean showDay, showHour;

        public Builder setShowDay(Boolean show) {
            showDay = show;
            return this;
        }

        public Builder setShowHour(Boolean show) {
            showHour = show;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
