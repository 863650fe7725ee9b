// Stand-in for cn.belrilia.modules.health.vo.work.check.CheckHarmDeclareVO, absent outside code: the health-check figures a declaration needs.
package cn.belrilia.modules.health.vo.work.check;

import lombok.Data;

/** 申报所需的体检情况 */
@Data
public class CheckHarmDeclareVO implements java.io.Serializable {
    private Integer shouldCheckNum;
    private Integer checkedNum;
    private Integer suspectedNum;
}
