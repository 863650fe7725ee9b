// Stand-in for cn.belrilia.modules.health.vo.work.judge.ContractInformNoRegister, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 未登记告知的员工 */
@Data
public class ContractInformNoRegister implements java.io.Serializable {
    private Long staffId;
    private String staffName;
}
