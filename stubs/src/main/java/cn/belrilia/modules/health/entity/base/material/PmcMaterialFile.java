// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcMaterialFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 物料附件（安全技术说明书等） */
@Data
public class PmcMaterialFile implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long companyMaterialId;
    private String fileId;
    private String fileName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
