// Stand-in for cn.belrilia.modules.datacentre.model.system.SysFileModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;

@Data
public class SysFileModel implements java.io.Serializable {
    private Long id;
    private String fileName;
    private String fileExt;
    private String destPath;
    private String fileSize;
    private String fileHash;
    private String ossUrl;
    private String description;
    private Long cid;
    private Integer resource;
}
