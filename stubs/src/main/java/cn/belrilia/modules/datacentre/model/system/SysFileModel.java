// Stand-in for cn.belrilia.modules.datacentre.model.system.SysFileModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;

@Data
public class SysFileModel implements java.io.Serializable {
    private Long id;
    private String fileName;
    private String fileExt;
    private String destPath;
    private String ossUrl;

    /** 对象存储中的路径：未另行记录时即 destPath */
    public String getOssUrl() {
        return ossUrl != null ? ossUrl : destPath;
    }
}
