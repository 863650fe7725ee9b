// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmBaseContentList, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import java.util.List;
import lombok.Data;

/** 区域/岗位的危害因素及推荐警示内容 */
@Data
public class WmBaseContentList implements java.io.Serializable {
    private List<HarmfactorAreaVo> harmList;
    private List<WmContentType> contentList;
}
