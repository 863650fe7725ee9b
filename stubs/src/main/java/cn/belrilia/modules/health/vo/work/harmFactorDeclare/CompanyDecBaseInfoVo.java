// Stand-in for cn.belrilia.modules.health.vo.work.harmFactorDeclare.CompanyDecBaseInfoVo, absent outside code: a company's last declaration facts.
package cn.belrilia.modules.health.vo.work.harmFactorDeclare;

import lombok.Data;

/** 企业申报基本信息 */
@Data
public class CompanyDecBaseInfoVo implements java.io.Serializable {
    private Integer declareNum;
    private java.util.Date lastDeclareDate;
}
