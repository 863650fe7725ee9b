// Stand-in for cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.entity.wm;

import lombok.Data;

/** 危害因素推荐的警示标识图片 */
@Data
public class WmRecommendpic implements java.io.Serializable {
    private Long id;
    private Long hazardId;
    private String name;
    private String picUrl;
}
