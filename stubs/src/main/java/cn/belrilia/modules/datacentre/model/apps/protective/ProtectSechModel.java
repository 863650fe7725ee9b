// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import lombok.Data;

/** 呼吸防护推荐条件：危害因素 id（逗号分隔）与作业场所浓度 mg/m3 */
@Data
public class ProtectSechModel implements java.io.Serializable {
    private String harmIds;
    private Double concentration;
}
