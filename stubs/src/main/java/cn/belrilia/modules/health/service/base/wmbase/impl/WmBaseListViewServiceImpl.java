// Stand-in for the back-end IWmBaseListViewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;
import cn.belrilia.modules.health.enums.wmbase.WmBaseTypeEnum;
import cn.belrilia.modules.health.service.base.company.impl.CompanyAreaServiceImpl;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseListViewService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmBaseListViewServiceImpl implements IWmBaseListViewService {

    /** 列表行：区域全称、告知项目与警示内容（顿号连接） */
    private static WmBaseListView view(WmBase b) {
        WmBaseListView v = new WmBaseListView();
        v.setId(b.getId());
        v.setCid(b.getCid());
        v.setAreaId(b.getAreaId());
        v.setSignType(b.getSignType());
        v.setSignName(WmBaseTypeEnum.nameOf(b.getSignType()));
        v.setAreaName(b.getAreaName() != null ? b.getAreaName() : new CompanyAreaServiceImpl().getAreaFullName(b.getAreaId()));
        v.setPositionAddr(b.getPositionAddr());
        v.setManagerName(b.getManagerName());
        v.setUpData(b.getUpdateDate());
        v.setNameChs(MemoryStore.list(WmBaseHarm.class, h -> Objects.equals(b.getId(), h.getBaseId())).stream().map(WmBaseHarm::getHarmName).collect(Collectors.joining("、")));
        v.setContent(MemoryStore.list(WmBaseContent.class, c -> Objects.equals(b.getId(), c.getBaseId())).stream().map(WmBaseContent::getContent).collect(Collectors.joining("、")));
        return v;
    }

    private static List<WmBaseListView> rows(Long cid, Long areaId, Long signType) {
        return MemoryStore.list(WmBase.class, b -> Objects.equals(cid, b.getCid()) && (areaId == null || areaId.equals(b.getAreaId()))
                        && (signType == null || b.getSignType() != null && signType == b.getSignType().longValue()))
                .stream().sorted(Comparator.comparing(WmBase::getUpdateDate, Comparator.nullsLast(Comparator.reverseOrder())))
                .map(WmBaseListViewServiceImpl::view).collect(Collectors.toList());
    }

    /** 本企业的标识，按区域、类型过滤（workId 为作业岗位，本存储不按岗位区分），最近更新在前 */
    @Override
    public PageInfo<WmBaseListView> getWmBaseListItemList(JqGridParam param, Long areaId, Long signType, Long workId) {
        return MemoryStore.page(rows(param.getCid(), areaId, signType), param.getPage(), param.getRows());
    }

    @Override
    public List<WmBaseListView> getWmbaseListByCid(Long cid) {
        return rows(cid, null, null);
    }
}
