// Stand-in for cn.belrilia.modules.health.entity.base.disease.Disease, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.disease;

import lombok.Data;

/** 职业病 */
@Data
public class Disease implements java.io.Serializable {
    private Long id;
    private Integer diseaseTypeId;
    private String diseaseName;
    private String isNotNeed;
}
