// Stand-in for cn.belrilia.modules.health.service.archive.IArchiveCheckDoc6UserViewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;
import com.github.pagehelper.PageInfo;

/** 档案6自检人员 */
public interface IArchiveCheckDoc6UserViewService {
    PageInfo<ArchiveCheckDoc6UserView> getArchiveDoc6CheckList(JqGridParam gparam, Long docCheckId, Long itemId);
}
