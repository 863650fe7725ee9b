// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 职业病防治自查（履职自查表）：status 1 草稿 2 已提交合格 3 已退回 4 已提交不合格；staffCountIsGtHundred 1 简易 2 完整；selfFromYear 1 年度 2 变更 */
@Data
public class CompanyHsePreventionControlSelfJudge implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer judgeYear;
    private Byte status;
    private Integer staffCountIsGtHundred;
    private Long sourceId;
    private Byte selfFromYear;
    private String selfStaffName;
    private String phoneNumber;
    private String companyName;
    private Date reportDate;
    private Boolean isValid;
    private Date createDate;
    private Date updateDate;
    private Long createBy;
    private Long updateBy;
}
