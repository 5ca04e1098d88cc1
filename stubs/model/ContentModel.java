// Stand-in for model.ContentModel of the maker's private crypto library (no artifact anywhere).
// The JSON payload (via Gson, field names are the keys) that MyEncrypt.batteryEncrypt encrypts.
package model;

public class ContentModel {
    private String key;
    private String time;

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }
}
