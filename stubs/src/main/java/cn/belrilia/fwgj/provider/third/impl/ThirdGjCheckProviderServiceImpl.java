// Stand-in for the back-end IThirdGjCheckProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.fwgj.provider.third.impl;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.fwgj.provider.third.IThirdGjCheckProviderService;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Comparator;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdGjCheckProviderServiceImpl implements IThirdGjCheckProviderService {

    /** 服务机构为企业提出的隐患（签约、状态非空时过滤），发现时间新的在前 */
    @Override
    public JqGridData<RiskReformGjListVo> getGjReformListData(RiskReformGjSearch p) {
        return new JqGridData<>(MemoryStore.page(MemoryStore.find(RiskReformGjListVo.class, p).stream().map(ObjectUtil::cloneByStream)
                .sorted(Comparator.comparing(RiskReformGjListVo::getFindTime, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList()), p.getPage(), p.getRows()), null);
    }
}
