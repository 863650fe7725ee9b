// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 职业病患者 */
@Data
public class PhcSuperviseOccupationalDiseaserVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String staffName;
    private String diseaseName;
}
