// Stand-in for cn.belrilia.modules.health.entity.base.disease.DiseaseType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.disease;

import lombok.Data;

/** 职业病分类 */
@Data
public class DiseaseType implements java.io.Serializable {
    private Integer id;
    private String diseaseTypeName;
}
