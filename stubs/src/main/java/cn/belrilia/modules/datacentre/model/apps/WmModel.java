// Stand-in for cn.belrilia.modules.datacentre.model.apps.WmModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps;

import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import java.util.List;
import lombok.Data;

/** 推荐结果：所选危害因素及其图片 */
@Data
public class WmModel implements java.io.Serializable {
    private String hazardIds;
    private List<WmRecommendpic> pic;
}
