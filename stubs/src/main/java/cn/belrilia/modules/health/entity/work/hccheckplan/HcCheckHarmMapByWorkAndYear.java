// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import lombok.Data;

/** 岗位的危害因素检测记录 */
@Data
public class HcCheckHarmMapByWorkAndYear implements java.io.Serializable {
    private Long workId;
    private String workName;
    private List<HcCheckHarm> list;
    private Map<String, HcCheckHarm> map;
    private LinkedHashMap<Long, String> harmCheckResult;
}
