// Stand-in for cn.belrilia.modules.health.vo.work.judge.ContractInformInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 合同告知情况 */
@Data
public class ContractInformInfo implements java.io.Serializable {
    private Integer informNum;
    private Integer contractNum;
    private Integer staffNum;
    private Integer informedNum;
}
