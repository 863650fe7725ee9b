// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportGroup, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 一次体检的疑似/确诊职业病人数 */
@Data
public class PhcDieaserReportGroup implements java.io.Serializable {
    private Long checkId;
    private Integer suspectedCount;
    private Integer sureCount;
}
