// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 物料/产品的危害因素 */
@Data
public class PmcMaterialHarm implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long companyMaterialId;
    private Long harmFactorId;
    private String harmName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
