// Stand-in for cn.belrilia.modules.datacentre.model.system.SysFileModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;

@Data
public class SysFileModel implements java.io.Serializable {
    private Long id;
    private String fileName;
    private String fileExt;
    private String destPath;
    /** 对象路径（getFileById 时为完整地址） */
    private String ossUrl;
    private String fullOssurl;
    private String fullPath;
    /** 来源系统，见 FileResourceEnum */
    private Integer resource;
    private String fileSize;
    private String fileHash;
    private String creatorIp;
    private Long cid;
    private String description;

    /** 对象路径：未单独记录时即 ossUrl（上传时只记 ossUrl） */
    public String getDestPath() {
        return destPath != null ? destPath : ossUrl;
    }

    /** 换成访问地址时对象路径保持不变 */
    public void setOssUrl(String ossUrl) {
        this.destPath = getDestPath();
        this.ossUrl = ossUrl;
    }

    /** 访问地址：未单独记录时即对象路径 */
    public String getOssUrl() {
        return ossUrl != null ? ossUrl : destPath;
    }
}
