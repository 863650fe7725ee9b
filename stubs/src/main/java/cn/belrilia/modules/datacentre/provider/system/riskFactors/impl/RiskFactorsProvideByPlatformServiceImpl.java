// Stand-in for the back-end IRiskFactorsProvideByPlatformService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.riskFactors.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class RiskFactorsProvideByPlatformServiceImpl implements IRiskFactorsProvideByPlatformService {

    /** GBZ 目录条目：类别在 harmTypes（逗号分隔，为空不限）之内，名称含 keyword */
    @Override
    public List<HarmModel> getListByGBZ(String harmTypes, String keyword) {
        List<String> types = StringUtils.isBlank(harmTypes) ? null : Arrays.asList(harmTypes.split(","));
        return MemoryStore.list(HarmModel.class, h -> (types == null || types.contains(h.getType()))
                && (StringUtils.isBlank(keyword) || StringUtils.contains(h.getBlendName(), keyword))).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 化学因素、粉尘等目录条目：名称含 keyword、类别等于 harmType（为空不限），按 page/pageSize 分页 */
    @Override
    public com.github.pagehelper.PageInfo<HarmModel> getHazardListByHXFC(cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmSeachModel m) {
        return MemoryStore.page(getListByGBZ(m.getHarmType(), StringUtils.trim(m.getKeyword())), m.getPage(), m.getPageSize());
    }

    @Override
    public HarmModel getModelById(Long id) {
        return MemoryStore.copyOf(HarmModel.class, id);
    }
}
