// Stand-in for cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.ms;

import java.util.Date;
import lombok.Data;

/** 管理制度附件 */
@Data
public class MsInfoUploadFile implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long infoId;
    private Long fileId;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
