// Stand-in for the back-end IWmRecommendpicService of the data centre (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.apps.wm.impl;

import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.modules.datacentre.provider.apps.wm.IWmRecommendpicService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class WmRecommendpicServiceImpl implements IWmRecommendpicService {

    /** 所选危害因素（逗号分隔 id）及其推荐图片 */
    @Override
    public WmModel getByHazardIds(String ids) {
        WmModel model = new WmModel();
        model.setHazardIds(ids);
        model.setPic(getPicsListByHazardIds(ids));
        return model;
    }

    /** 所选危害因素的推荐图片 */
    @Override
    public List<WmRecommendpic> getPicsListByHazardIds(String ids) {
        List<String> hazardIds = StrUtil.splitTrim(ids, ',');
        return MemoryStore.list(WmRecommendpic.class, p -> hazardIds.contains(String.valueOf(p.getHazardId())));
    }
}
