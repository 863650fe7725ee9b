// Stand-in for the back-end IWandaDeclareService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.wanda.api.service.impl;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.stub.MemoryStore;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 危害项目申报 */
@Primary
@DubboService
public class WandaDeclareServiceImpl implements IWandaDeclareService {

    @Override
    public WandaDeclare getLastOneWandaDeclareByCid(Long cid) {
        return MemoryStore.list(WandaDeclare.class, d -> Objects.equals(d.getCid(), cid) && d.getDeclareDate() != null).stream()
                .max(Comparator.comparing(WandaDeclare::getDeclareDate)).orElse(null);
    }

    /** 企业在申报系统中的申报，分页（年份非空时按申报年份） */
    @Override
    public com.github.pagehelper.PageInfo<WandaDeclare> getWandaDeclareList(cn.belrilia.common.framework.jqgrid.JqGridParam param, cn.belrilia.modules.health.param.SearchParam search) {
        return MemoryStore.page(MemoryStore.list(WandaDeclare.class, d -> Objects.equals(d.getCid(), search.getCid())
                && (search.getYear() == null || d.getDeclareDate() != null && cn.hutool.core.date.DateUtil.year(d.getDeclareDate()) == search.getYear())), param.getPage(), param.getRows());
    }

    @Override
    public WandaDeclare getWandaDeclareDetails(Long declareId) {
        return MemoryStore.copyOf(WandaDeclare.class, declareId);
    }

    /** 按统一社会信用代码把企业的申报入库：无申报记录的企业新增一条当日的申报 */
    @Override
    public void warehousingDeclare20240223(String creditCode) {
        for (cn.belrilia.modules.datacentre.entity.Company c : MemoryStore.list(cn.belrilia.modules.datacentre.entity.Company.class, c -> creditCode != null && creditCode.equals(c.getUnifiedSocialCc()))) {
            if (getLastOneWandaDeclareByCid(c.getId()) == null) {
                WandaDeclare d = new WandaDeclare();
                d.setCid(c.getId());
                d.setDeclareDate(new java.util.Date());
                d.setStatus(1);
                MemoryStore.save(d);
            }
        }
    }
}
