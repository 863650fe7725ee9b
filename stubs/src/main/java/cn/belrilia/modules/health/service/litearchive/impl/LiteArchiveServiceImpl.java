// Stand-in for the back-end ILiteArchiveService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.time.LocalDate;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 精简版档案 */
@Primary
@DubboService
public class LiteArchiveServiceImpl implements ILiteArchiveService {

    /** 某年建档数与当前在册人数 */
    private static ZjArchiveCountView view(Long cid, int year) {
        ZjArchiveCountView view = new ZjArchiveCountView();
        view.setYear(year);
        view.setArchiveNum(MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && a.getCreateDate() != null
                && DateUtil.year(a.getCreateDate()) == year).size());
        int staff = MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())).size();
        view.setStaffState(staff);
        view.setStaffStateStr("在册" + staff + "人");
        return view;
    }

    /** 本年档案情况 */
    @Override
    public ZjArchiveCountView getZjArchiveCountViewByCid(Long cid) {
        return view(cid, LocalDate.now().getYear());
    }

    /** 上年档案情况 */
    @Override
    public ZjArchiveCountView getLastZjArchiveCountViewByCid(Long cid) {
        return view(cid, LocalDate.now().getYear() - 1);
    }

    /** 某年各类档案的建档状态：类别 1-6 → 3 已建档（该年有该类档案）/ 1 未建档 */
    @Override
    public java.util.Map<Integer, Integer> getArchiveStatus(Long cid, String year) {
        java.util.Map<Integer, Integer> m = new java.util.TreeMap<>();
        for (int type = 1; type <= 6; type++) {
            int t = type;
            m.put(type, MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && a.getCreateDate() != null
                    && String.valueOf(DateUtil.year(a.getCreateDate())).equals(year) && Objects.equals(a.getArchiveType(), t)).isEmpty() ? 1 : 3);
        }
        return m;
    }

    /** 今年与去年的档案情况，按年份 */
    @Override
    public java.util.Map<Integer, ZjArchiveCountView> getArchiveData(Long cid) {
        int year = LocalDate.now().getYear();
        return java.util.Map.of(year, view(cid, year), year - 1, view(cid, year - 1));
    }
}
