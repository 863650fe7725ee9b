// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 小微企业职业病防治自查：status 1 草稿 2 已提交合格 3 已退回 4 已提交不合格 */
@Data
public class MicroCompanyHsePreventionControlSelfJudge implements java.io.Serializable {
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
