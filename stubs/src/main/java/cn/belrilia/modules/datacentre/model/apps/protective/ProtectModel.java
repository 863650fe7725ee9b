// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.util.List;
import lombok.Data;

/** 呼吸防护推荐结果：危害因数 = 浓度 / 最低限值 */
@Data
public class ProtectModel implements java.io.Serializable {
    private String harmNames;
    private Double hazardRatio;
    private List<ProtectListModel> list;
}
