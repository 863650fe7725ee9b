// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail, absent outside code: a diagnosed suspected disease told to the worker.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 已告知的疑似职业病诊断 */
@Data
public class PhcDiseaserConfirmedDetail implements java.io.Serializable {
    private Long id;
    private Long diseaserId;
    private Long cid;
    private String staffName;
    private String staffWorkNo;
    private String staffDeptName;
    private Long orgId;
    private String staffWorkName;
    private String diseaseName;
    private java.util.Date diagnosedTime;
}
