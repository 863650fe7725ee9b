// Stand-in for the back-end IHcCheckResultCollectDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测结果采集 */
@Primary
@DubboService
public class HcCheckResultCollectDataServiceImpl implements IHcCheckResultCollectDataService {

    /** 检测计划中某危害因素的检测值 */
    @Override
    public PageInfo<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmIdPage(JqGridParam param, Long hcId, Long harmId) {
        return MemoryStore.page(MemoryStore.list(HcCheckResultValueVo.class, v -> Objects.equals(hcId, v.getHcId()) && Objects.equals(harmId, v.getHarmId())),
                param.getPage(), param.getRows());
    }

    /** 检测计划的采样点及其危害因素；keyword 匹配采样点或因素名 */
    @Override
    public PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNamesByPage(JqGridParam param, Long cid, Long hcId) {
        String kw = param.searchValue("keyword");
        return MemoryStore.page(MemoryStore.list(HcCheckCollectHarmFactorVo.class, v -> Objects.equals(cid, v.getCid()) && Objects.equals(hcId, v.getHcId())
                && (kw == null || String.valueOf(v.getReportName()).contains(kw) || String.valueOf(v.getHarmFactorNames()).contains(kw))), param.getPage(), param.getRows());
    }
}
