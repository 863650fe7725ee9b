// Stand-in for cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material.vo;

import lombok.Data;

/** 物料/产品清单行；年度概览行带 years、matterNum、productNum */
@Data
public class MatterItemVO implements java.io.Serializable {
    private Long id;
    private String materialname;
    private String materialtype;
    private String materialtypeName;
    private String casno;
    private String shapestate;
    private String unit;
    private String productioncompany;
    private String suppliercompany;
    private String harms;
    private String years;
    private Double usageYear;
    private Double maxStore;
    private Integer matterNum;
    private Integer productNum;
}
