/*
 * Builds the row headers, column headers and cell grid that feed a table view, with sizes parsed
 * by the string setters. The plain getters (getRowHeaderList, getColumnHeaderList, getCellList)
 * fill a rowSize by columnSize grid with labelled or random sample values, and code the mood and
 * gender columns as 1 or 2. The New getters lay out a building: one column per unit, one row per
 * floor from rowSize down to minFloorName with no floor 0, and cells that hold room entities
 * placed by their flats number. setColumnSize, setRowSize and setMinFloorName must run before the
 * getters, because the list sizes come from those fields.
 */
package com.jalrarix.library.ui.views.tableview;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.tableview.model.Cell;
import com.jalrarix.library.ui.views.tableview.model.ColumnHeader;
import com.jalrarix.library.ui.views.tableview.model.RowHeader;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TableViewModel {
    /**
     * Column positions and codes shared by getCellListForSortingTest and getDrawable; mood and
     * gender cells hold 1 or 2 rather than a drawable.
     */
    public final static int MOOD_COLUMN_INDEX = 3;
    public final static int SAD = 1;
    public final static int HAPPY = 2;
    public final static int GENDER_COLUMN_INDEX = 4;
    public final static int BOY = 1;
    public final static int GIRL = 2;
    /**
     * Grid dimensions stay 0 until setColumnSize and setRowSize parse a value, and at 0 the sample
     * getters return empty lists.
     */
    private int columnSize = 0;
    private int rowSize = 0;
    /**
     * Lowest floor, kept at 0 or below by setMinFloorName; a negative value adds rows below floor
     * 1.
     */
    private int minFloorName = 0;
    @DrawableRes
    private final int mBoyDrawable = R.drawable.ic_male;
    @DrawableRes
    private final int mGirlDrawable = R.drawable.ic_female;
    @DrawableRes
    private final int mHappyDrawable = R.drawable.ic_happy;
    @DrawableRes
    private final int mSadDrawable = R.drawable.ic_sad;

    @NonNull
    private List<RowHeader> getSimpleRowHeaderList() {
        List<RowHeader> list = new ArrayList<>();
        for (int i = 0; i < rowSize; i++) {
            list.add(new RowHeader(String.valueOf(i), "row " + i));
        }

        return list;
    }

    @DrawableRes
    public int getDrawable(int col, boolean isGender) {
        // Any code other than BOY maps to the girl icon, and any code other than SAD maps to the
        // happy icon, so 0 or an unknown value still returns a drawable.
        if (isGender) {
            return col == BOY ? mBoyDrawable : mGirlDrawable;
        } else {
            return col == SAD ? mSadDrawable : mHappyDrawable;
        }
    }

    @NonNull
    private List<ColumnHeader> getRandomColumnHeaderList() {
        List<ColumnHeader> list = new ArrayList<>();

        int index = 0;
        String headerTitle;
        for (int i = 0; i < columnSize; i++) {
            index = i;
            headerTitle = "column " + index;
            // A fresh Random is drawn for each column, and the title becomes "large column i" when
            // the value is divisible by 4 or 3 or equals i, so which headers are wide changes on
            // every call. Java's % keeps the sign, but a zero remainder still means divisible for
            // negative values.
            int rand = new Random().nextInt();
            if (
                    rand % 4 == 0 || rand % 3 == 0 || rand == index) {
                headerTitle = "large column " + index;
            }

            list.add(new ColumnHeader(String.valueOf(index), headerTitle));
        }

        return list;
    }

    @NonNull
    private List<List<Cell>> getCellListForSortingTest() {
        List<List<Cell>> list = new ArrayList<>();
        for (int i = 0; i < rowSize; i++) {
            List<Cell> cellList = new ArrayList<>();
            for (int j = 0; j < columnSize; j++) {
                String text = "cell " + j + " " + i;
                int random = new Random().nextInt();
                Object id = text;
                // Column 0 stores the row index and column 1 a random int, which gives numeric ids
                // to sort by; columns 3 and 4 store HAPPY/SAD or BOY/GIRL from the parity of the
                // random value, and the other columns keep the text.
                if (j == 0) {
                    id = i;
                } else if (j == 1) {
                    id = random;

                } else if (j == MOOD_COLUMN_INDEX) {
                    id = random % 2 == 0 ? HAPPY : SAD;
                } else if (j == GENDER_COLUMN_INDEX) {
                    id = random % 2 == 0 ? BOY : GIRL;
                }

                // Ids put the column first, so row 2, column 3 gives "3-2".
                String cellId = j + "-" + i;
                switch (j) {
                    case MOOD_COLUMN_INDEX ->
                            cellList.add(new Cell(cellId, id));
                    case GENDER_COLUMN_INDEX ->
                            cellList.add(new Cell(cellId, id));
                    default -> cellList.add(new Cell(cellId, id));
                }
            }
            list.add(cellList);
        }

        return list;
    }

    @NonNull
    public List<List<Cell>> getCellList() {
        return getCellListForSortingTest();
    }

    @NonNull
    public List<RowHeader> getRowHeaderList() {
        return getSimpleRowHeaderList();
    }

    @NonNull
    public List<ColumnHeader> getColumnHeaderList() {
        return getRandomColumnHeaderList();
    }


    /**
     * 简单数据源
     */
    @NonNull
    public List<ColumnHeader> getColumnHeaderListNew() {
        List<ColumnHeader> list = new ArrayList<>();

        int index = 0;
        String headerTitle;
        try {
            for (int i = 0; i < columnSize; i++) {
                index = i;
                // Titles use the 1-based unit number passed to NumberUtils.numberToChinese plus
                // 单元; an exception there ends the loop, and the headers built so far are returned.
                headerTitle = NumberUtils.numberToChinese(index + 1) + "单元";
                list.add(new ColumnHeader(String.valueOf(index), headerTitle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 简单数据源
     */
    @NonNull
    public List<RowHeader> getRowHeaderListNew() {
        List<RowHeader> list = new ArrayList<>();

        try {
            // Keeps minFloorName at or below 0 before it sizes the loop.
            setMinFloorName(minFloorName);
            // Rows run from the top floor down and skip 0. For example, rowSize 3 and minFloorName
            // -2 give five rows titled 3, 2 and 1; then rowSize - i is 0 and -1, so the else
            // branch gives -1 and -2.
            for (int i = 0; i < (rowSize - minFloorName); i++) {
                String headerTitle;
                if ((rowSize - i) > 0) {
                    headerTitle = (rowSize - i) + "\n层";
                } else {
                    headerTitle = (rowSize - i - 1) + "\n层";
                }

                RowHeader rowHeader = new RowHeader(String.valueOf(i), headerTitle);
                // Even and odd rows alternate between two background colors; getCellListNew uses
                // the same parity, so a header and its cells share a stripe.
                if (i % 2 == 0) {
                    rowHeader.setRowCellBgColorId(R.color.cell_row_background_color_1);
                } else {
                    rowHeader.setRowCellBgColorId(R.color.cell_row_background_color_2);
                }
                list.add(rowHeader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 通过那门牌号与层名的对应关系来获取正确的单元格数据
     */
    @NonNull
    public List<List<Cell>> getCellListNew(List<LouDongRoomList.RoomlistEntity> allRoomlistEntities, House house) {
        // Null or empty input returns an empty grid, not placeholder cells.
        List<List<Cell>> allCellList = new ArrayList<>();
        if (null == allRoomlistEntities || allRoomlistEntities.isEmpty()) {
            return allCellList;
        }

        try {
            // Matched rooms are removed from this working copy so each room is counted once, while
            // the loops iterate a fresh copy so the list being iterated is never changed.
            List<LouDongRoomList.RoomlistEntity> leftRoomlistEntities = new ArrayList<>();
            leftRoomlistEntities.addAll(allRoomlistEntities);

            List<LouDongRoomList.RoomlistEntity> tempRoomlistEntities;
            int max_floor_num = 0;
            int left_max_floor_num = 0;
            // max_floors[i] is the number of room slots for unit i+1 on every floor: the most
            // rooms found on any one floor, or the largest flats value if that is higher. For
            // example, if floor 2 of unit 1 holds flats "1" and "3", the count is 2, the largest
            // flats value is 3, and the unit gets 3 slots.
            int[] max_floors = new int[columnSize];
            setMinFloorName(minFloorName);

            for (int i = 0; i < columnSize; i++) {
                // 几门几层的排布
                for (int j = minFloorName; j <= rowSize; j++) {
                    if (j == 0) {
                        continue;
                    }
                    String floorName = j + "";
                    max_floor_num = 0;
                    left_max_floor_num = 0;
                    tempRoomlistEntities = new ArrayList<>();
                    tempRoomlistEntities.addAll(leftRoomlistEntities);
                    if (!tempRoomlistEntities.isEmpty()) {
                        for (LouDongRoomList.RoomlistEntity tempRoomlistEntity : tempRoomlistEntities) {
                            // The unit must equal the 1-based column number as text, and the floor
                            // must equal the text of j, so a room whose unit or floor name is
                            // written any other way, such as "01", is never counted.
                            if (null == tempRoomlistEntity || !(String.valueOf((i + 1)).equals(tempRoomlistEntity.getUnit()) && floorName.equals(tempRoomlistEntity.getFloor_name()))) {
                                continue;
                            }
                            max_floor_num++;
                            leftRoomlistEntities.remove(tempRoomlistEntity);
                            int num = 0;
                            String flatsStr = tempRoomlistEntity.getFlats();
                            // A flats value that does not parse, including null, counts as 0, so
                            // only the room count can set the slot width.
                            try {
                                num = Integer.parseInt(flatsStr);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            if (left_max_floor_num < num) {
                                left_max_floor_num = num;
                            }
                        }
                    }
                    if (max_floors[i] < max_floor_num) {
                        max_floors[i] = max_floor_num;
                    }
                    if (max_floors[i] < left_max_floor_num) {
                        max_floors[i] = left_max_floor_num;
                    }
                }
            }

            // The second pass starts again from the full list, so rooms removed while sizing can
            // be placed.
            leftRoomlistEntities = new ArrayList<>();
            leftRoomlistEntities.addAll(allRoomlistEntities);
            setMinFloorName(minFloorName);
            for (int i = 0; i < (rowSize - minFloorName); i++) {
                List<Cell> cellList = new ArrayList<>();
                for (int j = 0; j < columnSize; j++) {
                    tempRoomlistEntities = new ArrayList<>();
                    tempRoomlistEntities.addAll(leftRoomlistEntities);
                    List<LouDongRoomList.RoomlistEntity> cellRoomlistEntities = new ArrayList<>();
                    String floorName;
                    int floorIndex;
                    // Every slot is pre-filled with a placeholder marked add, so a unit has a
                    // fixed number of slots on each floor and missing rooms show as blanks.
                    for (int k = 0; k < max_floors[j]; k++) {
                        LouDongRoomList.RoomlistEntity roomlistEntity = new LouDongRoomList.RoomlistEntity();
                        roomlistEntity.setAdd(true);
                        cellRoomlistEntities.add(roomlistEntity);
                    }
                    if (!tempRoomlistEntities.isEmpty()) {
                        for (LouDongRoomList.RoomlistEntity tempRoomlistEntity : tempRoomlistEntities) {
                            if (null == tempRoomlistEntity) continue;
                            if ((rowSize - i) > 0) {
                                floorName = (rowSize - i) + "";
                            } else {
                                floorName = (rowSize - i - 1) + "";
                            }

                            if (!(String.valueOf((j + 1)).equals(tempRoomlistEntity.getUnit()) && floorName.equals(tempRoomlistEntity.getFloor_name()))) {
                                continue;
                            }

                            String flatsStr = tempRoomlistEntity.getFlats();
                            try {
                                // flats is 1-based, so "3" goes to slot 2. An unparseable flats
                                // value falls back to slot 0; a value outside the slots is skipped
                                // and stays in the left list. A later room with the same flats
                                // value replaces the earlier one in that slot.
                                floorIndex = Integer.parseInt(flatsStr) - 1;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                floorIndex = 0;
                            }

                            if (floorIndex < 0 || cellRoomlistEntities.isEmpty() || floorIndex >= cellRoomlistEntities.size()) {
                                continue;
                            }

                            cellRoomlistEntities.set(floorIndex, tempRoomlistEntity);
                            leftRoomlistEntities.remove(tempRoomlistEntity);
                        }
                    }
                    // When max_floors[j] is 0 the unit had no rooms, so one placeholder keeps the
                    // cell from being empty.
                    if (cellRoomlistEntities.size() == 0) {
                        LouDongRoomList.RoomlistEntity roomlistEntity = new LouDongRoomList.RoomlistEntity();
                        roomlistEntity.setAdd(true);
                        cellRoomlistEntities.add(roomlistEntity);
                    }
                    String cellId = j + "-" + i;
                    Cell cell = new Cell(cellId, cellRoomlistEntities);
                    if (i % 2 == 0) {
                        cell.setRowCellBgColorId(R.color.cell_row_background_color_1);
                    } else {
                        cell.setRowCellBgColorId(R.color.cell_row_background_color_2);
                    }
                    // Each cell carries the house so that a room click can pass it on.
                    cell.setHouse(house);
                    cellList.add(cell);
                }
                allCellList.add(cellList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allCellList;
    }

    /**
     * A non-numeric value is logged, and the previous size is kept.
     */
    public void setColumnSize(String columnSize) {
        try {
            this.columnSize = Integer.parseInt(columnSize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setRowSize(String rowSize) {
        try {
            this.rowSize = Integer.parseInt(rowSize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positive values are clamped to 0; 0 and negative values are kept.
     */
    public void setMinFloorName(int minFloorName) {
        this.minFloorName = minFloorName > 0 ? 0 : minFloorName;
    }
}
