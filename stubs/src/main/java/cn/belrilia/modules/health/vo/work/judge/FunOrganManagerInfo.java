// Stand-in for cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 职能机构与管理人员 */
@Data
public class FunOrganManagerInfo implements java.io.Serializable {
    private Integer organNum;
    private String organNames;
}
