// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 物料存储信息 */
@Data
public class PmcMaterialStoreInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long companyMaterialId;
    private Long useAreaId;
    private String useAddrName;
    private Double maxStore;
    private String storeMode;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
