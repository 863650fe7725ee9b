// Stand-in for cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 职业卫生管理机构与人员 */
@Data
public class FunOrganManagerInfo implements java.io.Serializable {
    private Integer organNum;
    private Integer managerNum;
    private String organNames;
}
