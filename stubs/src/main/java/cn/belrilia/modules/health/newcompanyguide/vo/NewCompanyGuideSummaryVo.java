// Stand-in for cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.vo;

import lombok.Data;

/** 引导汇总 */
@Data
public class NewCompanyGuideSummaryVo implements java.io.Serializable {
    private Long cid;
    private Byte step;
    private String companyName;
    private Boolean hasThreeWhilstInfo;
    private Integer evaluateNum;
    private Integer progressNum;
    private Integer confirmedNum;
    private Boolean isFinish;
}
