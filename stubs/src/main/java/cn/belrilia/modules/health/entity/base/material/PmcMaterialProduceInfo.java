// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 产品生产信息 */
@Data
public class PmcMaterialProduceInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long companyMaterialId;
    private String produceState;
    private Double produceCount;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
