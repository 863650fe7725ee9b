// Stand-in for the back-end IArchiveCheckDoc6UserViewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDoc6UserViewService;
import com.github.pagehelper.PageInfo;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案6自检人员结果 */
@Primary
@DubboService
public class ArchiveCheckDoc6UserViewServiceImpl implements IArchiveCheckDoc6UserViewService {

    @Override
    public PageInfo<ArchiveCheckDoc6UserView> getArchiveDoc6CheckList(JqGridParam gparam, Long docCheckId, Long itemId) {
        return MemoryStore.page(MemoryStore.list(ArchiveCheckDoc6UserView.class, v -> Objects.equals(v.getDocCheckId(), docCheckId)
                && Objects.equals(v.getDocCheckItemId(), itemId)), gparam.getPage(), gparam.getRows());
    }
}
