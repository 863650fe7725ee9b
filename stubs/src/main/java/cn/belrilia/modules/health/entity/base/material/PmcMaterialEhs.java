// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 物料 EHS 信息 */
@Data
public class PmcMaterialEhs implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long companyMaterialId;
    private String wrapperType;
    private String dangerCategory;
    private String harmContent;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
