/*
 * Keeps a sheet's validations in the inherited list; count returns its size.
 */
package unnamed;

/** The data validations of a sheet. */
class DataValidations extends ItemList<DataValidation>
{
    int count()
    {
        return list.size();
    }
}
