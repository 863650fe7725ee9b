// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.HighTempModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.util.List;
import java.util.Map;
import lombok.Data;

/** 高温作业 WBGT 限值表 */
@Data
public class HighTempModel implements java.io.Serializable {
    private Long id;
    private String remark;
    private List<Map<String,Object>> rows;
}
