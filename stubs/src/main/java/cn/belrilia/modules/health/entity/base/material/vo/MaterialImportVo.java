// Stand-in for cn.belrilia.modules.health.entity.base.material.vo.MaterialImportVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material.vo;

import lombok.Data;

/** 导入的一行物料（Excel 列：名称、类型、CAS号、形态、单位、生产厂家、供应商、年使用量、最大储存量） */
@Data
public class MaterialImportVo implements java.io.Serializable {
    private String materialName;
    private String materialType;
    private String casNo;
    private String shapeState;
    private String unit;
    private String productionCompany;
    private String supplierCompany;
    private String materialUseAmount;
    private String materialStoreAmount;
    private String years;
    private Long id;
}
