// Stand-in for model.DecodeModel of the maker's private crypto library (no artifact anywhere).
// The JSON payload (via Gson, field names are the keys) that MyEncrypt.codeEncrypt encrypts.
package model;

public class DecodeModel {
    private String content;
    private String key;
    private String time;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }
}
