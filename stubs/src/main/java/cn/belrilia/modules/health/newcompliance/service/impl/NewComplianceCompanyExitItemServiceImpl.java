// Stand-in for the back-end INewComplianceCompanyExitItemService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyExitItemService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合规退出项：status 1 为有效退出项 */
@Primary
@DubboService
public class NewComplianceCompanyExitItemServiceImpl implements INewComplianceCompanyExitItemService {

    /** 退出项数据变更记录（按企业、类型等非空条件），新的在前 */
    @Override
    public PageInfo<NewComplianceCompanyExitItemRecordVo> getRecordDataPage(JqGridParam pageParam, NewComplianceCompanyExitItemRecord record) {
        List<NewComplianceCompanyExitItemRecordVo> rows = MemoryStore.find(NewComplianceCompanyExitItemRecord.class, record).stream()
                .sorted((a, b) -> Long.compare(b.getId(), a.getId()))
                .map(r -> BeanUtil.copyProperties(r, NewComplianceCompanyExitItemRecordVo.class)).collect(Collectors.toList());
        return MemoryStore.page(rows, pageParam.getPage(), pageParam.getRows());
    }

    /** 合规的退出项，类型为空时全部 */
    @Override
    public List<NewComplianceCompanyExitItemVo> getItemByComplianceIdAndType(Long complianceId, Integer type) {
        return MemoryStore.list(NewComplianceCompanyExitItem.class, e -> Objects.equals(e.getComplianceId(), complianceId)
                        && (type == null || type.equals(e.getType())))
                .stream().map(e -> BeanUtil.copyProperties(e, NewComplianceCompanyExitItemVo.class)).collect(Collectors.toList());
    }

    /** 合规的有效退出项 */
    @Override
    public List<NewComplianceCompanyExitItem> queryHasExititems(Long complianceId) {
        return MemoryStore.list(NewComplianceCompanyExitItem.class, e -> Objects.equals(e.getComplianceId(), complianceId) && Objects.equals(e.getStatus(), 1));
    }

    /** 各企业最近一次合规记下有效退出项数 */
    @Override
    public void syncExitItem(List<Long> cids) {
        for (Long cid : cids) {
            NewComplianceCompanyInfo info = NewComplianceScoreRefreshServiceImpl.last(cid);
            if (info != null) {
                info.setExitItemNum(queryHasExititems(info.getId()).size());
            }
        }
    }
}
