// Stand-in for cn.belrilia.modules.health.service.archive.ArchiveViewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.view.ArchiveView;
import cn.belrilia.modules.health.vo.archive.ArchiveJobCount;
import com.github.pagehelper.PageInfo;
import java.util.Map;

/** 档案视图与预览数据 */
public interface ArchiveViewService {
    ArchiveJobCount getArchiveJobCount(Long cid);
    PageInfo<ArchiveView> getDoc1(JqGridParam gparam);
    Map<String, Object> getDoc2Data(Long cid, String docParamValue);
    Map<String, Object> getDoc3Data(Long cid, String docParamValue);
    Map<String, Object> getDoc4Data(Long cid, String docParamValue);
    Map<String, Object> getDoc6Data(Long cid, String docParamValue);
    Map<String, Object> getListCompanyInspection(Long cid, long id);
}
