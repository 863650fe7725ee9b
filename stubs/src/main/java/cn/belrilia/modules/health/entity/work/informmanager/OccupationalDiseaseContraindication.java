// Stand-in for cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication, absent outside code: an occupational disease or contraindication of a template's harm factor.
package cn.belrilia.modules.health.entity.work.informmanager;

import lombok.Data;

/** 模板危害因素的职业病与职业禁忌证 */
@Data
public class OccupationalDiseaseContraindication implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long templateId;
    private Long workId;
    private Long harmId;
    private String harmName;
    private String occupationalDisease;
    private String contraindication;
    private Long updateBy;
}
