// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 企业物料/产品（materialType 区分原料、辅料、产品、中间产品；years 为所属年度） */
@Data
public class PmcCompanyMaterial implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long materialId;
    private String materialName;
    private String materialType;
    private String casNo;
    private String shapeState;
    private String unit;
    private String productionCompany;
    private String supplierCompany;
    private String years;
    private Boolean isHazard;
    private Boolean isHarm;
    /** 导入时填写的年使用量、最大储存量（录入明细后清空） */
    private String materialUseAmount;
    private String materialStoreAmount;
    /** 待危害因素管理人处理：在用/在存却未识别危害因素 */
    private Boolean harmTodo;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
