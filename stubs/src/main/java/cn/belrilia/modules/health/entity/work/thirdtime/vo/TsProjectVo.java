// Stand-in for cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectVo, absent outside code: a three-simultaneities list row.
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 三同时项目列表行 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TsProjectVo extends cn.belrilia.modules.health.entity.work.thirdtime.TsProject {
    private String projectTypeName;
    private String projectPhraseName;
}
