// Stand-in for the SDK's resource bean, filled by Gson from the resource server's JSON.
package stark.common.bean;

import java.util.List;

public class StkResBean {
    private String name, url, thumbUrl, desc;
    private List<String> tagNameList;
    private Object extra;

    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getThumbUrl() { return thumbUrl; }
    public String getDesc() { return desc; }
    public List<String> getTagNameList() { return tagNameList; }
    public Object getExtra() { return extra; }
}
