// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.CheckReportTipVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 导入校验提示：字段与提示 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CheckReportTipVo implements java.io.Serializable {
    private String field;
    private String tip;
}
