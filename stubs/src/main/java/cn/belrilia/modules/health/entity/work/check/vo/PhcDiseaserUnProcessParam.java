// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam, absent outside code: query of diagnosed suspected diseases.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 疑似职业病诊断查询 */
@Data
public class PhcDiseaserUnProcessParam implements java.io.Serializable {
    private Long cid;
    private Integer year;
    private Long orgId;
    private String staffName;
}
