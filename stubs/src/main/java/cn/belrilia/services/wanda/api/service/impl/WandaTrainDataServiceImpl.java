// Stand-in for the Wanda training service's IWandaTrainDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.wanda.api.service.impl;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.services.wanda.api.entity.WandaTrainData;
import cn.belrilia.services.wanda.api.service.IWandaTrainDataService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 培训服务中的人员培训数据，按企业统一社会信用代码归属 */
@Primary
@DubboService
public class WandaTrainDataServiceImpl implements IWandaTrainDataService {

    /** 本企业数据，姓名或课程含关键字；LayUI 分页 page/limit */
    @Override
    public LayUiResponseResult<WandaTrainData> listPage(SearchParam param) {
        PageInfo<WandaTrainData> page = MemoryStore.page(MemoryStore.list(WandaTrainData.class, d -> Objects.equals(d.getUnifiedSocialCc(), param.getUnifiedSocialCc())
                && (StringUtils.isBlank(param.getKeyword()) || StringUtils.contains(d.getStaffName(), param.getKeyword()) || StringUtils.contains(d.getCourseName(), param.getKeyword()))),
                param.getPage(), param.getLimit() == null ? 10 : param.getLimit());
        LayUiResponseResult<WandaTrainData> result = new LayUiResponseResult<>();
        result.setCount(page.getTotal());
        result.setData(page.getList());
        return result;
    }

    @Override
    public WandaTrainData getById(Long id) {
        return MemoryStore.copyOf(WandaTrainData.class, id);
    }

    /** 该信用代码企业的已合格培训数据标记为已用于消减风险 */
    @Override
    public void mitigatingRisks(String staffComCode) {
        MemoryStore.list(WandaTrainData.class, d -> staffComCode != null && staffComCode.equals(d.getUnifiedSocialCc()) && Boolean.TRUE.equals(d.getPassed()))
                .forEach(d -> {
                    d.setMitigated(true);
                    MemoryStore.save(d);
                });
    }
}
