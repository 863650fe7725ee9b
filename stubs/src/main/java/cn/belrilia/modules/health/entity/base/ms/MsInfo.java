// Stand-in for cn.belrilia.modules.health.entity.base.ms.MsInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.ms;

import java.util.Date;
import lombok.Data;

/** 管理制度（附件、更新人；getUploadCount 时带制度数与已上传数） */
@Data
public class MsInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String infoName;
    private String fileNames;
    private Long[] fileIds;
    private String staffName;
    private Integer totalCount;
    private Integer uploadCount;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
